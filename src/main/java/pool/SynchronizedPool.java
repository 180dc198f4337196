/*
 * Makes BasePool's acquire and release thread-safe by running each under one private lock. release
 * rejects a null instance before taking the lock.
 */
package pool;

import runtime.NullChecks;

public class SynchronizedPool extends BasePool {
	private final Object lock = new Object();

	public SynchronizedPool(int maxPoolSize) {
		super(maxPoolSize);
	}

	@Override
	public boolean release(Object instance) {
		NullChecks.checkParameter(instance, "instance");
		synchronized (lock) {
			return super.release(instance);
		}
	}

	@Override
	public Object acquire() {
		synchronized (lock) {
			return super.acquire();
		}
	}
}
