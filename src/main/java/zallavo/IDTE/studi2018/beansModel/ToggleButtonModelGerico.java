package zallavo.IDTE.studi2018.beansModel;

/**
 * Campo flag: "1" se attivato, "0" altrimenti.
 */
public class ToggleButtonModelGerico extends GericoModel {
}
