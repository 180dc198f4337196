/*
 * Factory for EnumEntryList, whose constructor is package-private.
 */
package enums;

public final class EnumEntryLists {

	public static <E extends Enum<E>> EnumEntryList<E> create(E[] entries) {
		return new EnumEntryList<>(entries);
	}
}
