package coroutine;

import enums.EnumEntryList;
import enums.EnumEntryLists;

// @formatter:off
public
// @formatter:on
enum CoroutineState {

	// @formatter:off
	COROUTINE_SUSPENDED,
	UNDECIDED,
	RESUMED
	// @formatter:on
	;
	private static final EnumEntryList stateMap = EnumEntryLists.create(CoroutineState.values());
}
