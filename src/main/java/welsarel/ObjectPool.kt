/*
 * Keeps up to maxSize reusable instances as a stack for the androidx Pools.Pool contract: release
 * and push store at index size and advance it, and acquire steps size back and hands out that
 * slot.
 */
package welsarel

import androidx.core.util.Pools

	open class ObjectPool<T : Any>(maxSize: Int = 256) : Pools.Pool<T>
	{
		val pool: Array<Any?>
		var size = 0

		init
		{
			if (maxSize <= 0)
				throw IllegalArgumentException("The max pool size must be > 0")
			pool = arrayOfNulls(maxSize)
		}

		@Suppress("UNCHECKED_CAST")
		override fun acquire(): T?
		{
			return if (size > 0)
			{
				val idx = --size
				val element: Any? = pool[idx]
				pool[idx] = null
				element as T
			}
			else null
		}

		@Suppress("UNCHECKED_CAST")
		override fun release(instance: T): Boolean
		{
			if (pool.any { it === instance }) throw IllegalStateException("Already in the pool!")
			val idx: Int = size
			return if (idx < pool.size)
			{
				pool[idx] = instance
				size++
				true
			}
			else false
		}

		fun push(element: T)
		{
			// Unlike release, there is no duplicate check, and the element is ignored when the
			// array is full.
			if (size < pool.size) pool[size++] = element
		}

	}
