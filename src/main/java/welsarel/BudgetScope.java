package welsarel;

/** A scope over one TimeoutBudget. */
public final class BudgetScope {
    public final TimeoutBudget budget;

    public BudgetScope(TimeoutBudget budget) {
        this.budget = budget;
    }
}
