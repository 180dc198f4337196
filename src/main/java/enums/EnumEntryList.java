/*
 * Fixed-size, read-only List backed directly by the given enum array, which is not copied.
 */
package enums;

import java.util.AbstractList;

public final class EnumEntryList<E extends Enum<E>> extends AbstractList<E> {
	private final E[] entries;

	EnumEntryList(E[] entries) {
		this.entries = entries;
	}

	@Override
	public E get(int index) {
		return entries[index];
	}

	@Override
	public int size() {
		return entries.length;
	}
}
