/*
 * Abstract class that implements Spannable without any members of its own; concrete subclasses
 * supply every method.
 */
package welsarel;

import android.text.Spannable;

public abstract class SpannableText implements Spannable
{
}
