/*
 * Adapts Android's SQLiteProgram to BindableProgram by forwarding every bind call and close
 * unchanged to the wrapped program. Index rules and failures are therefore SQLiteProgram's own,
 * and its bind indexes start at 1.
 */
package sqlite;

import android.database.sqlite.SQLiteProgram;

import database.BindableProgram;

class SqliteProgram implements BindableProgram {
	private final SQLiteProgram program;

	SqliteProgram(SQLiteProgram program) {
		this.program = program;
	}

	@Override
	public void bindDouble(int index, double value) {
		program.bindDouble(index, value);
	}

	@Override
	public void bindLong(int index, long value) {
		program.bindLong(index, value);
	}

	@Override
	public void bindBlob(int index, byte[] value) {
		program.bindBlob(index, value);
	}

	@Override
	public void close() {
		program.close();
	}

	@Override
	public void bindString(int index, String value) {
		program.bindString(index, value);
	}

	@Override
	public void bindNull(int index) {
		program.bindNull(index);
	}
}
