/*
 * Fills an accessibility node for a text input layout with its text, hint, placeholder, error,
 * maximum length, labels and traversal order. The platform delegate fills the node first, and the
 * layout's state then overrides those defaults.
 */
package welsarel;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;

public class TextInputAccessibilityDelegate extends AccessibilityDelegate {
    public final TextInputLayout textInputLayout;

    public TextInputAccessibilityDelegate(TextInputLayout layout) {
        this.textInputLayout = layout;
    }

    @Override // welsarel.AccessibilityDelegate
    public void initializeNodeInfo(View host, AccessibilityNodeWrapper info) {
        AccessibilityNodeInfo nodeInfo = info.node;
        this.platformDelegate.onInitializeAccessibilityNodeInfo(host, nodeInfo);
        EditText actualEditText = textInputLayout.getEditText();
        CharSequence editTextContent = actualEditText != null ? actualEditText.getText() : null;
        CharSequence hint = textInputLayout.getHint();
        CharSequence errorText = textInputLayout.getError();
        CharSequence rawHint = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDesc = textInputLayout.getCounterOverflowDescription();
        boolean isTextEmpty = TextUtils.isEmpty(editTextContent);
        boolean hasHint = !TextUtils.isEmpty(hint);
        boolean placeholderSuppressed = textInputLayout.B0;
        boolean isErrorEmpty = TextUtils.isEmpty(errorText);
        // True when either an error text or a counter overflow description is present.
        boolean showError = !(isErrorEmpty && TextUtils.isEmpty(counterOverflowDesc));
        String text = hasHint ? hint.toString() : "";
        StartSectionLayout startLayout = textInputLayout.b;
        View labelView = startLayout.labelView;
        int vis = labelView.getVisibility();
        // 0 is View.VISIBLE. A visible label view is both labelled by this node and traversed
        // before it; otherwise the leading view comes first in traversal.
        if (vis == 0) {
            nodeInfo.setLabelFor(labelView);
            nodeInfo.setTraversalAfter(labelView);
        } else {
            nodeInfo.setTraversalAfter(startLayout.leadingView);
        }
        // Text priority: the typed content, then the hint (with the placeholder appended, e.g.
        // "Name, First Last"), then the placeholder alone.
        if (!isTextEmpty) {
            nodeInfo.setText(editTextContent);
        } else if (!TextUtils.isEmpty(text)) {
            nodeInfo.setText(text);
            if (!placeholderSuppressed && rawHint != null) {
                nodeInfo.setText(text + ", " + rawHint);
            }
        } else if (rawHint != null) {
            nodeInfo.setText(rawHint);
        }
        if (!TextUtils.isEmpty(text)) {
            nodeInfo.setHintText(text);
            // Reported as showing the hint only while the field is empty.
            nodeInfo.setShowingHintText(isTextEmpty);
        }
        // A limit is reported only when the content is exactly at it: a max of 10 with 10
        // characters gives 10, but 9 characters gives -1.
        int maxLen = (editTextContent == null || editTextContent.length() != counterMaxLength) ? -1 : counterMaxLength;
        nodeInfo.setMaxTextLength(maxLen);
        if (showError) {
            // The error text wins; the counter overflow description is used only when there is no
            // error text.
            CharSequence errorMessage = isErrorEmpty ? counterOverflowDesc : errorText;
            nodeInfo.setError(errorMessage);
        }
        AppCompatTextView extraLabelView = textInputLayout.k.r;
        // setLabelFor keeps a single view, so this replaces the label view set earlier when both
        // exist.
        if (extraLabelView != null) {
            nodeInfo.setLabelFor(extraLabelView);
        }
    }
}
