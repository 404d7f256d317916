package zallavo.IDTE.studi2018.beansModel;

/**
 * Campo numerico con un importo in euro.
 */
public class ValutaNumericModel extends DefaultNumericModel {
}
