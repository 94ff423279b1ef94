package welsarel;

import com.mitevex.dapp.viewmodel.dual.AppInfo;

import com.android.billingclient.api.ProductDetails;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Comparator chosen by kind. Kind 6 orders app rows by their letter group ("#" after the letters),
 * then by name ignoring case. Kind 12 orders cache files newest first, so trimming from the end
 * deletes the oldest. Kind 8 orders the VIP screen's plans as BillingManager asks the store about
 * them (monthly, quarterly, yearly, then the trial month); other products go last.
 */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    private static final List<String> PLAN_ORDER =
            Arrays.asList("dual_vip_monthly", "dual_vip_quarterly", "dual_vip_yearly", "free_monthly");

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 12) {
            return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
        }
        if (kind == 8) {
            return Integer.compare(planRank((ProductDetails) a), planRank((ProductDetails) b));
        }
        if (kind != 6) {
            throw new IllegalStateException("no order for kind " + kind);
        }
        AppInfo first = (AppInfo) a;
        AppInfo second = (AppInfo) b;
        boolean firstOther = "#".equals(first.getLetters());
        boolean secondOther = "#".equals(second.getLetters());
        if (firstOther != secondOther) {
            return firstOther ? 1 : -1;
        }
        int byLetter = first.getLetters().compareTo(second.getLetters());
        return byLetter != 0 ? byLetter : first.getAppName().compareToIgnoreCase(second.getAppName());
    }

    private static int planRank(ProductDetails product) {
        int rank = PLAN_ORDER.indexOf(product.productId);
        return rank < 0 ? PLAN_ORDER.size() : rank;
    }
}
