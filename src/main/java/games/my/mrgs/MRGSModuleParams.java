package games.my.mrgs;

/**
 * Base of the settings a host hands to one module at start, keyed by their class.
 */
public abstract class MRGSModuleParams {
}
