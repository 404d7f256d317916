package zallavo.IDTE.studi2018.beansModel;

/**
 * Campo con il codice dello studio di settore.
 */
public class CodStudioModel extends GericoModel {
}
