// Stand-in del motore di calcolo, che qui non c'e': serve i valori letti dall'input del calcolo.
package zallavo.IDTE.studi2018.motore.calcolo.adreg;

import java.util.Properties;

import zallavo.IDTE.studi2018.motore.calcolo.normalita.ConsumiGiorNE;
import zallavo.IDTE.studi2018.motore.calcolo.normalita.IndiceNE;

public class Calcolo {

	public int tipoReddito;

	private final Properties valori;
	private final IndiceNE[] indiciNormalitaNE;

	/**
	 * Il calcolo con riduzione: esiste solo se l'input ha il valore CalcoloConRiduzione.
	 */
	public static class CalcoloConRiduzione {
		private final boolean applicabile;

		CalcoloConRiduzione(boolean applicabile) {
			this.applicabile = applicabile;
		}

		public boolean isApplicabile() {
			return applicabile;
		}
	}

	/**
	 * Valori dell'input: TipoReddito, Posizione, ModelloDichiarazione, RicavoDichiarato,
	 * F01401_NEW, CalcoloConRiduzione, Correttivo3Applicabile, IndiciNormalita (codici separati
	 * da virgola) e per ogni indice codice.descrizione, .calcolabile, .valoreCalcolato,
	 * .sogliaRiferimento, .maggiorRicavo (ConsumiGiorNE anche .costoCarb).
	 */
	public Calcolo(Properties valori) {
		this.valori = valori;
		tipoReddito = (int) getDoubleValue("TipoReddito");
		String elenco = valori.getProperty("IndiciNormalita", "").trim();
		String[] codici = elenco.isEmpty() ? new String[0] : elenco.split("\\s*,\\s*");
		indiciNormalitaNE = new IndiceNE[codici.length];
		for (int i = 0; i < codici.length; i++) {
			String c = codici[i];
			String descrizione = valori.getProperty(c + ".descrizione", c);
			boolean calcolabile = "1".equals(valori.getProperty(c + ".calcolabile"));
			double valore = getDoubleValue(c + ".valoreCalcolato");
			double soglia = getDoubleValue(c + ".sogliaRiferimento");
			double maggiorRicavo = getDoubleValue(c + ".maggiorRicavo");
			indiciNormalitaNE[i] = c.equals("ConsumiGiorNE")
					? new ConsumiGiorNE(descrizione, calcolabile, valore, soglia, maggiorRicavo, getDoubleValue(c + ".costoCarb"))
					: new IndiceNE(c, descrizione, calcolabile, valore, soglia, maggiorRicavo);
		}
	}

	public double getDoubleValue(String nome) {
		String valore = valori.getProperty(nome);
		if (valore == null)
			throw new IllegalArgumentException("Valore del calcolo mancante: " + nome);
		return Double.parseDouble(valore.trim());
	}

	public double getRicavoDichiarato() {
		return getDoubleValue("RicavoDichiarato");
	}

	public String getPosizione() {
		return valori.getProperty("Posizione");
	}

	public CalcoloConRiduzione getCalcoloConRiduzione() {
		String riduzione = valori.getProperty("CalcoloConRiduzione");
		return riduzione == null ? null : new CalcoloConRiduzione("1".equals(riduzione.trim()));
	}

	public IndiceNE[] getIndiciNormalitaNE() {
		return indiciNormalitaNE;
	}
}
