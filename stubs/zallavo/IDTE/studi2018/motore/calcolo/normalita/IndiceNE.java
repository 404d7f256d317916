// Stand-in del motore di calcolo: un indicatore di normalita' economica con i valori dell'input.
package zallavo.IDTE.studi2018.motore.calcolo.normalita;

public class IndiceNE {

	private final String codiceIndice;
	private final String descrizione;
	private final boolean calcolabile;
	private final double valoreCalcolato;
	private final double sogliaRiferimento;
	private final double maggiorRicavo;

	public IndiceNE(String codiceIndice, String descrizione, boolean calcolabile, double valoreCalcolato,
			double sogliaRiferimento, double maggiorRicavo) {
		this.codiceIndice = codiceIndice;
		this.descrizione = descrizione;
		this.calcolabile = calcolabile;
		this.valoreCalcolato = valoreCalcolato;
		this.sogliaRiferimento = sogliaRiferimento;
		this.maggiorRicavo = maggiorRicavo;
	}

	public String getCodiceIndice() {
		return codiceIndice;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public boolean isCalcolabile() {
		return calcolabile;
	}

	public double getValoreCalcolato() {
		return valoreCalcolato;
	}

	public double getSogliaRiferimento() {
		return sogliaRiferimento;
	}

	public double getMaggiorRicavo() {
		return maggiorRicavo;
	}
}
