package zallavo.IDTE.studi2018.beansModel;

import java.math.BigDecimal;

/**
 * Campo numerico.
 */
public class DefaultNumericModel extends GericoModel {

	/**
	 * Il numero come testo semplice, senza esponente, leggibile da Double.parseDouble
	 */
	public String getFormattedValue() {
		return new BigDecimal(getValue().trim()).toPlainString();
	}
}
