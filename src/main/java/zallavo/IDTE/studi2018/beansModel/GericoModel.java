package zallavo.IDTE.studi2018.beansModel;

/**
 * Modello di un campo della maschera: il valore del campo come stringa.
 */
public class GericoModel {

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
