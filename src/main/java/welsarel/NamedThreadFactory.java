/*
 * Creates threads named by a scheme chosen by type; types 0 to 3 number each thread from an
 * AtomicInteger counter, and any other type decorates a thread from
 * Executors.defaultThreadFactory.
 */
package welsarel;

import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
   public final int type;
   // Thread counter, or the name suffix for the default type
   public Serializable lock;

   /**
    * Type 1 counts from 1, types 0, 2, 3 and other values from 0; type 4 returns before assigning
    * lock.
    */
   public NamedThreadFactory(int type) {
      this.type = type;
      switch(type) {
      case 1:
         this.lock = new AtomicInteger(1);
         break;
      case 2:
         this.lock = new AtomicInteger(0);
         break;
      case 3:
         this.lock = new AtomicInteger(0);
         break;
      case 4:
         return;
      default:
         this.lock = new AtomicInteger(0);
      }

   }

   public final Thread newThread(Runnable runnable) {
      switch(this.type) {
      case 0:
         StringBuilder diskName = new StringBuilder();
         diskName.append("arch_disk_io_");
         // getAndIncrement gives each thread a distinct number even under concurrent creation,
         // e.g. arch_disk_io_0 then arch_disk_io_1.
         diskName.append(((AtomicInteger)this.lock).getAndIncrement());
         Thread diskThread = new Thread(runnable);
         diskThread.setName(diskName.toString());
         return diskThread;
      case 1:
         StringBuilder taskName = new StringBuilder();
         taskName.append("ModernAsyncTask #");
         // Starting from 1, the first two threads are ModernAsyncTask #1 and ModernAsyncTask #2.
         taskName.append(((AtomicInteger)this.lock).getAndIncrement());
         return new Thread(runnable, taskName.toString());
      case 2:
         StringBuilder uploadName = new StringBuilder();
         uploadName.append("ALOG_UP_");
         uploadName.append(((AtomicInteger)this.lock).getAndIncrement());
         return new Thread((ThreadGroup)null, runnable, uploadName.toString());
      case 3:
         StringBuilder saveName = new StringBuilder();
         saveName.append("ALOG_SA_");
         saveName.append(((AtomicInteger)this.lock).getAndIncrement());
         return new Thread((ThreadGroup)null, runnable, saveName.toString());
      default:
         // Other types set priority 9, daemon status and a ThreadExceptionHandler; lock is
         // appended but not incremented, so with a counter every name ends alike, e.g.
         // solar-engine-pool-1-thread-1-0.
         Thread thread = Executors.defaultThreadFactory().newThread(runnable);
         thread.setPriority(9);
         StringBuilder name = new StringBuilder("solar-engine-");
         name.append(thread.getName());
         name.append("-");
         name.append(this.lock);
         thread.setName(name.toString());
         thread.setDaemon(true);
         thread.setUncaughtExceptionHandler(new ThreadExceptionHandler());
         return thread;
      }
   }
}
