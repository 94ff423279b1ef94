/*
 * Runnable that hands an owner, a timestamp, a flag and a config to L0.a. It casts the stored
 * callback to an Activity for kind 0 and to a View for any other kind.
 */
package welsarel;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.L0;
import com.inmobi.media.Th;

public final class KeyEventDispatchTask
  implements Runnable
{
  public final int kind;
  public final L0 owner;
  public final KeyEvent.Callback target;
  public final long timestamp;
  public final boolean flag;
  public final Th config;
  
  public KeyEventDispatchTask(L0 paramL0, KeyEvent.Callback paramCallback, long paramLong, boolean paramBoolean, Th paramTh, int paramInt)
  {
    kind = paramInt;
    owner = paramL0;
    target = paramCallback;
    timestamp = paramLong;
    flag = paramBoolean;
    config = paramTh;
  }
  
  @Override
  public final void run()
  {
    switch (kind)
    {
    // The stored callback must be an Activity here, or the cast throws ClassCastException.
    case 0: 
      L0.a(owner, (Activity)target, timestamp, flag, config);
      return;
    default: 
      L0.a(owner, (View)target, timestamp, flag, config);
      return;
    }
  }
}
