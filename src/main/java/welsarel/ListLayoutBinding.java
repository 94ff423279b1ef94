package welsarel;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.mitevex.attribution.R;

import widget.LetterIndexLayout;

/**
 * View binding over layout/list_layout, one page of the app picker: the list, the letter index and
 * the letter hint.
 */
public final class ListLayoutBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LetterIndexLayout letterIndex;
    public final TextView letterHint;
    public final RecyclerView list;

    public ListLayoutBinding(RelativeLayout rootView, LetterIndexLayout letterIndex, TextView letterHint, RecyclerView list) {
        this.rootView = rootView;
        this.letterIndex = letterIndex;
        this.letterHint = letterHint;
        this.list = list;
    }

    /** Inflates the page layout without attaching it to a parent. */
    public static ListLayoutBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.list_layout, null, false);
        return new ListLayoutBinding((RelativeLayout) root,
                ActivityHomeBinding.require(root, R.id.letterIndex),
                ActivityHomeBinding.require(root, R.id.letterHint),
                ActivityHomeBinding.require(root, R.id.list));
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
