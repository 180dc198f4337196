/*
 * A bindable program that can also run an insert or an update/delete.
 */
package database;

public interface BindableStatement extends BindableProgram {
	long executeInsert();

	int executeUpdateDelete();
}
