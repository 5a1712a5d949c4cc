package app.game;

/**
 * Результат запроса тайла: координаты, код и тип.
 * Используется как вспомогательный класс
 */
class TileQuery {

	/**
	 * Overwritten on every queryTile call; TileMapScene reuses two instances.
	 */
	public int col;
	public int row;
	public int value;
	public int kind;
}
