package zallavo.IDTE.studi2018.libreria.gerico;

/**
 * Costanti comuni dei filtri.
 */
public interface GericoConstants {
}
