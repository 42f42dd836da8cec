/*
 * Holds one ringtone list entry as three strings that are set once in the constructor and only
 * read back through the getters.
 */
package app.alarm;

/**
 * One entry of a ringtone list: its display name, the uri or path stored when it is chosen, and
 * where it comes from (SYSTEM or GALLERY).
 */
public class RingtoneItem {
	private final String name;
	private final String uri;
	private final String source;

	public RingtoneItem(String name, String uri, String source) {
		this.name = name;
		this.uri = uri;
		this.source = source;
	}

	public String getName() {
		return name;
	}

	public String getUri() {
		return uri;
	}

	public String getSource() {
		return source;
	}
}
