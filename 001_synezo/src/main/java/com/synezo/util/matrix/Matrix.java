/*
 * Stores a cols-by-rows grid as one list per column, each column holding rows entries that start
 * as null. get and set take the column index first and the row index second.
 */
package com.synezo.util.matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of values addressed by column and row; columns and rows are added or removed at the end.
 */
public class Matrix<T> {

	/**
	 * Equals the number of column lists in values; addColumn and removeColumns keep it equal to
	 * values.size().
	 */
	public int cols;

	/**
	 * Equals the length of every column list; addRow and removeRows change all columns together so
	 * they stay the same length.
	 */
	public int rows;

	/** One list of row values per column. */
	private final List<List<T>> values = new ArrayList<List<T>>();

	/**
	 * Columns are added while rows is still 0, so each starts empty; each addRow then appends one
	 * null to every column, so (2, 3) gives two lists of three nulls.
	 */
	public Matrix(int cols, int rows) {
		for (int i = 0; i < cols; i++) {
			addColumn();
		}
		for (int i = 0; i < rows; i++) {
			addRow();
		}
	}

	public T get(int col, int row) {
		return values.get(col).get(row);
	}

	public void set(int col, int row, T value) {
		values.get(col).set(row, value);
	}

	public void addColumn() {
		List<T> column = new ArrayList<T>();
		for (int i = 0; i < rows; i++) {
			column.add(null);
		}
		values.add(column);
		cols++;
	}

	public void addRow() {
		for (List<T> column : values) {
			column.add(null);
		}
		rows++;
	}

	public void removeColumns(int count) {
		for (int i = 0; i < count; i++) {
			// Pre-decrementing makes cols the index of the last column, so the count and the list
			// shrink together.
			values.remove(--cols);
		}
	}

	public void removeRows(int count) {
		for (int i = 0; i < count; i++) {
			rows--;
			for (List<T> column : values) {
				// rows has already been decremented, so it is the index of each column's last
				// entry.
				column.remove(rows);
			}
		}
	}
}
