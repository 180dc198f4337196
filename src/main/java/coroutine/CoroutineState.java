/*
 * Enum of three states, with an entry list built once from values().
 */
package coroutine;

import enums.EnumEntryList;
import enums.EnumEntryLists;

public enum CoroutineState {

	COROUTINE_SUSPENDED,
	UNDECIDED,
	RESUMED;

	private static final EnumEntryList entries = EnumEntryLists.create(CoroutineState.values());
}
