/*
 * Single focus listener whose behaviour is picked by kind: 0 reruns the presenter's search with
 * its current query on any focus change, 1 ties a suggestion view's end icon to focus and hides
 * its suggestions when focus is lost, and any other kind forwards the event to the listener stored
 * in the SearchView's K field.
 */
package welsarel;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                SearchPresenter presenter = (SearchPresenter) this.target;
                presenter.search(SearchPresenter.getQuery(presenter));
                return;
            case 1:
                SuggestionView suggestionView = (SuggestionView) this.target;
                suggestionView.inputLayout.setEndIconActivated(hasFocus);
                // On focus loss the suggestions are hidden and the view's focused flag is cleared;
                // gaining focus changes only the icon.
                if (!hasFocus) {
                    suggestionView.setSuggestionsVisible(false);
                    suggestionView.focused = false;
                    return;
                }
                return;
            default:
                SearchView searchView = (SearchView) this.target;
                View.OnFocusChangeListener onFocusChangeListener = searchView.K;
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(searchView, hasFocus);
                    return;
                }
                return;
        }
    }
}
