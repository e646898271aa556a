/*
 * Holds the purchase states and response codes the billing classes pass between them.
 */
package valmeNix.RainyDay2;

public class Consts
{
	public enum PurchaseState
	{
		PURCHASED
	}

	public enum ResponseCode
	{
		RESULT_OK,
		RESULT_USER_CANCELED
	}
}
