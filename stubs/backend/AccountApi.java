package backend;

/** Paths of the backend stand-in (see Backend). */
public class AccountApi {

	static void install(Backend b) {
	}
}
