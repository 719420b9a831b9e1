package com.synezo.util.matrix;

/**
 * Fixed size grid of values addressed by column and row.
 */
public class Matrix<T> {

	public final int cols;

	public final int rows;

	private final Object[][] values;

	public Matrix(int cols, int rows) {
		this.cols = cols;
		this.rows = rows;
		this.values = new Object[cols][rows];
	}

	@SuppressWarnings("unchecked")
	public T get(int col, int row) {
		return (T) values[col][row];
	}

	public void set(int col, int row, T value) {
		values[col][row] = value;
	}
}
