/*
 * Adds execution to the binding adapter. Binds go through the superclass to the same
 * SQLiteStatement, which is also kept here typed so that executeInsert and executeUpdateDelete can
 * forward to it.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

import database.BindableStatement;

class SqliteStatement extends SqliteProgram implements BindableStatement {
	private final SQLiteStatement statement;

	SqliteStatement(SQLiteStatement statement) {
		super(statement);
		this.statement = statement;
	}

	@Override
	public long executeInsert() {
		return statement.executeInsert();
	}

	@Override
	public int executeUpdateDelete() {
		return statement.executeUpdateDelete();
	}
}
