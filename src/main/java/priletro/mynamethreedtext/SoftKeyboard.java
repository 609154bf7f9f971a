package priletro.mynamethreedtext;

/**
 * Only the type of an unused field in EditActivity; the typed keys reach EditActivity.onKeyUp.
 */
public class SoftKeyboard {
}
