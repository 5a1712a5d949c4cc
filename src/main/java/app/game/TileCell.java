package app.game;

/**
 * Структура, определяющая тип тайла по полям row, col
 */
public class TileCell {

	/**
	 * Координаты
	 */
	public int col;
	public int row;
	
	/**
	 * Код тайла
	 */
	public int value;
	
	/**
	 * Тип тайла
	 */
	public int kind;
	
	public TileCell() {}

	/**
	 * Stores the values as given, with no checks.
	 */
	public TileCell(int col, int row, int value, int kind) {
		this.col = col;
		this.row = row;
		this.value = value;
		this.kind = kind;
	}
}
