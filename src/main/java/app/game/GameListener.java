package app.game;

/**
 * The scene a sprite belongs to: sprites that spawn others (bullets) hand them on through it.
 */
public interface GameListener {

    public void addSprite(Sprite sprite);
}
