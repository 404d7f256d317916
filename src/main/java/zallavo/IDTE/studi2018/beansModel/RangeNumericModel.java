package zallavo.IDTE.studi2018.beansModel;

/**
 * Campo numerico con un valore in un intervallo, come i flag di applicazione degli indicatori.
 */
public class RangeNumericModel extends DefaultNumericModel {
}
