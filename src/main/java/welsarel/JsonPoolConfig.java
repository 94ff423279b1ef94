/*
 * Holds shared JSON buffer-pool settings, and its static initializer reads a system property as an
 * integer pool size. An absent, non-numeric or throwing lookup yields 1048576, so "4096" gives
 * 4096 but "abc" gives 1048576.
 */
package welsarel;

import kotlin.Result;
import kotlin.text.StringsKt;

public final class JsonPoolConfig {
  public static int poolCounter;

  public static final JsonPoolConfig INSTANCE = new JsonPoolConfig();
  public static final BufferPool pool = new BufferPool();

  public static final int poolSize;

  static {
    Object parsed;
    try {
      parsed = StringsKt.toIntOrNull(System.getProperty("kotlinx.serialization.json.pool.size"));
    } catch (Throwable e) {
      parsed = ResultUtils.createFailure(e);
    }
    Integer defaultPoolSize = (Integer) (parsed instanceof Result.Failure ? null : parsed);
    poolSize = defaultPoolSize != null ? ((Number)defaultPoolSize).intValue() : 1048576;
  }
}
