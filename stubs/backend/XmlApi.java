package backend;

/** Paths of the backend stand-in (see Backend). */
public class XmlApi {

	static void install(Backend b) {
	}
}
