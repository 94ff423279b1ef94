/*
 * Base list entry holding a letters string that is empty by default. It maps isHeader to item type
 * -99 for headers and -100 otherwise.
 */
package welsarel;

public abstract class AppListItem {
    private String letters = "";

    public final String getLetters() {
        return this.letters;
    }

    public int getItemType() {
        return isHeader() ? -99 : -100;
    }

    public final void setLetters(String str) {
        KotlinIntrinsics.checkParameterNotNull(str, "<set-?>");
        this.letters = str;
    }

    public abstract boolean isHeader();
}
