package welsarel;

import com.mitevex.dapp.viewmodel.dual.AppInfo;

import java.io.File;
import java.util.Comparator;

/**
 * Comparator chosen by kind. Kind 6 orders app rows by their letter group ("#" after the letters),
 * then by name ignoring case. Kind 12 orders cache files newest first, so trimming from the end
 * deletes the oldest.
 */
public final class SortComparator implements Comparator<Object> {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        if (kind == 12) {
            return Long.compare(((File) b).lastModified(), ((File) a).lastModified());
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
}
