package backend;

/** Paths of the backend stand-in (see Backend). */
public class PayApi {

	static void install(Backend b) {
	}
}
