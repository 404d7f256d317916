// Stand-in del motore di calcolo: l'indicatore dei consumi, con il costo del carburante dell'input.
package zallavo.IDTE.studi2018.motore.calcolo.normalita;

public class ConsumiGiorNE extends IndiceNE {

	private final double costoCarb;

	public ConsumiGiorNE(String descrizione, boolean calcolabile, double valoreCalcolato, double sogliaRiferimento,
			double maggiorRicavo, double costoCarb) {
		super("ConsumiGiorNE", descrizione, calcolabile, valoreCalcolato, sogliaRiferimento, maggiorRicavo);
		this.costoCarb = costoCarb;
	}

	public double getCostoCarb() {
		return costoCarb;
	}
}
