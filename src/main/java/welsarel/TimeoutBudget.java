/*
 * Holds a deadline and hands out scopes bound to this budget.
 */
package welsarel;

public final class TimeoutBudget {
    public long deadline;

    public TimeoutBudget() {
        deadline = Long.MIN_VALUE;
    }

    public BudgetScope getScope() {
        return new BudgetScope(this);
    }

    public TimeoutBudget(int i) {}
}
