/*
 * Runs one of three actions on a tag and a button text, chosen by the kind fixed at construction.
 * Kind 0 logs an event with an empty value array, and kind 1 and every other kind each pass the
 * pair to their own static call.
 */
package welsarel;

import java.util.HashSet;

public final class ButtonActionTask
  implements Runnable
{
  public final int kind;
  public final String tag;
  public final String buttonText;
  
  /**
   * The argument order differs from the field order: the first string becomes the tag and the
   * second the button text.
   */
  public ButtonActionTask(String paramString1, String paramString2, int paramInt)
  {
    kind = paramInt;
    tag = paramString1;
    buttonText = paramString2;
  }
  
  @Override
  public final void run()
  {
    int i = kind;
    String str1 = buttonText;
    String str2 = tag;
    switch (i)
    {
    case 0: 
      KotlinChecks.checkParameterNotNull(str1, "$buttonText");
      HashSet localHashSet = ButtonRegistry.seenButtons;
      EventLogger.log(str2, str1, new float[0]);
      return;
    case 1: 
      com.mbridge.msdk.config.component.common.util.c_2.c(str2, str1);
      return;
    default: 
      com.mbridge.msdk.config.component.common.util.d_2.c(str2, str1);
      return;
    }
  }
}
