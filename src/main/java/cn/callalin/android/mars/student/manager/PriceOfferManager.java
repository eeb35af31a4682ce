package cn.callalin.android.mars.student.manager;

/**
 * 询价收到的报价
 */
public interface PriceOfferManager {
    void loadOffers();

    void loadPage(int page);

    void chooseOffer(long offerId);
}
