/*
 * Fixed-capacity object pool used as a stack. acquire returns the most recently released object,
 * or null when empty, and release adds one unless the pool is full.
 */
package pool;

public class BasePool {
	private final Object[] pool;
	private int size;

	public BasePool(int maxPoolSize) {
		pool = new Object[maxPoolSize];
	}

	public Object acquire() {
		if (size == 0) {
			return null;
		}
		Object instance = pool[--size];
		pool[size] = null;
		return instance;
	}

	public boolean release(Object instance) {
		// Compares by identity, so releasing the same instance twice throws.
		for (int i = 0; i < size; i++) {
			if (pool[i] == instance) {
				throw new IllegalStateException("Already in the pool!");
			}
		}
		if (size == pool.length) {
			return false;
		}
		pool[size++] = instance;
		return true;
	}
}
