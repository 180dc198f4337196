/*
 * Checks that SqliteStatement binds each value type, inserts rows, returns the new row ids and
 * reports affected row counts on an in-memory database.
 */
package sqlite;

import static org.junit.Assert.*;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqliteStatementTest {
	@Test
	public void insertsAndCounts() {
		SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE t(a,b,c,d,e)");
		SqliteStatement s = new SqliteStatement(db.compileStatement("INSERT INTO t VALUES(?,?,?,?,?)"));
		s.bindLong(1, 7);
		s.bindDouble(2, 1.5);
		s.bindString(3, "x");
		s.bindBlob(4, new byte[] {1});
		s.bindNull(5);
		// Bindings stay after execution, so the second insert repeats the row and returns row id
		// 2.
		assertEquals(1, s.executeInsert());
		assertEquals(2, s.executeInsert());
		s.close();
		// The blob {1} appears as hex 01, and the null column gives 1 for IS NULL.
		assertEquals("7|1.5|x|01|1", DatabaseUtils.stringForQuery(db,
				"SELECT a||'|'||b||'|'||c||'|'||hex(d)||'|'||(e IS NULL) FROM t LIMIT 1", null));
		s = new SqliteStatement(db.compileStatement("DELETE FROM t WHERE a=?"));
		s.bindLong(1, 7);
		// Both inserted rows have a=7, so the delete reports 2.
		assertEquals(2, s.executeUpdateDelete());
	}
}
