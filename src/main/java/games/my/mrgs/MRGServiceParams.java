package games.my.mrgs;

/**
 * Settings of the service as a whole, handed to every module at start.
 */
public class MRGServiceParams {
}
