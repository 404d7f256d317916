package zallavo.IDTE.studi2018.libreria.gerico.filtri;

/**
 * Filtro applicato dopo il calcolo: riceve gli oggetti su cui lavorare.
 */
public interface Filtro {

	void filtra(Object... objsDaFiltrare) throws Exception;
}
