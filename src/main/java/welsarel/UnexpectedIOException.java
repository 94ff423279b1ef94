/*
 * IOException that wraps any throwable. Its message reads "Unexpected" plus the cause's simple
 * class name, with a formatted suffix added only when the cause has a message, and the cause
 * itself is kept.
 */
package welsarel;

import java.io.IOException;

public final class UnexpectedIOException
  extends IOException
{
  public UnexpectedIOException(Throwable paramThrowable)
  {
    super(new StringBuilder("Unexpected ").append(paramThrowable.getClass().getSimpleName())
        .append(paramThrowable.getMessage() != null ? FormatUtil.describe(paramThrowable, new StringBuilder(": ")) : "").toString(), paramThrowable);
  }
}
