/*
 * Wraps another key listener and steps in only for the two delete keys. For those it first asks
 * TextDeleteHelper.handleDelete to do the deletion, passing true for forward delete and false for
 * backspace. When that returns true, it adjusts the meta state and consumes the event. All other
 * keys, and any delete the helper declines, go to the wrapped listener unchanged.
 */
package welsarel;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class MetaKeyFilterListener
  implements KeyListener
{
  public final KeyListener delegate;
  public final CompanionObject guard;
  
  public MetaKeyFilterListener(KeyListener paramKeyListener)
  {
    CompanionObject localCompanionObject = new CompanionObject();
    delegate = paramKeyListener;
    guard = localCompanionObject;
  }
  
  @Override
  public final void clearMetaKeyState(View paramView, Editable paramEditable, int paramInt)
  {
    delegate.clearMetaKeyState(paramView, paramEditable, paramInt);
  }
  
  @Override
  public final int getInputType()
  {
    return delegate.getInputType();
  }
  
  @Override
  public final boolean onKeyDown(View paramView, Editable paramEditable, int paramInt, KeyEvent paramKeyEvent)
  {
    // The result is discarded. The call would throw only if guard were null, and the constructor
    // always sets it.
    guard.getClass();
    boolean bool;
    // 67 is KEYCODE_DEL, 112 is KEYCODE_FORWARD_DEL
    if (paramInt != 67)
    {
      if (paramInt != 112) {
        bool = false;
      } else {
        bool = TextDeleteHelper.handleDelete(paramEditable, paramKeyEvent, true);
      }
    }
    else {
      bool = TextDeleteHelper.handleDelete(paramEditable, paramKeyEvent, false);
    }
    if (bool)
    {
      // Resets shift-like meta states that were pressed just for this key, since the wrapped
      // listener never sees the event.
      MetaKeyKeyListener.adjustMetaAfterKeypress(paramEditable);
      return true;
    }
    return delegate.onKeyDown(paramView, paramEditable, paramInt, paramKeyEvent);
  }
  
  @Override
  public final boolean onKeyOther(View paramView, Editable paramEditable, KeyEvent paramKeyEvent)
  {
    return delegate.onKeyOther(paramView, paramEditable, paramKeyEvent);
  }
  
  @Override
  public final boolean onKeyUp(View paramView, Editable paramEditable, int paramInt, KeyEvent paramKeyEvent)
  {
    return delegate.onKeyUp(paramView, paramEditable, paramInt, paramKeyEvent);
  }
}
