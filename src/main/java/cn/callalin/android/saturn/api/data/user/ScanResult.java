package cn.callalin.android.saturn.api.data.user;

import java.io.Serializable;
import java.util.List;

/**
 * What matching the address book found: the contacts who use the community, split into those the
 * user follows, those not followed yet and those to invite; the hash changes when the result does.
 */
public class ScanResult implements Serializable {
    private String hash;
    private ScanResultContent content;

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public ScanResultContent getContent() {
        return content;
    }

    public void setContent(ScanResultContent content) {
        this.content = content;
    }

    public static class ScanResultContent implements Serializable {
        private List<ScanResultItem> followed;
        private List<ScanResultItem> unFollowed;
        private List<ScanResultItem> needInvite;

        public List<ScanResultItem> getFollowed() {
            return followed;
        }

        public void setFollowed(List<ScanResultItem> followed) {
            this.followed = followed;
        }

        public List<ScanResultItem> getUnFollowed() {
            return unFollowed;
        }

        public void setUnFollowed(List<ScanResultItem> unFollowed) {
            this.unFollowed = unFollowed;
        }

        public List<ScanResultItem> getNeedInvite() {
            return needInvite;
        }

        public void setNeedInvite(List<ScanResultItem> needInvite) {
            this.needInvite = needInvite;
        }
    }

    /**
     * A contact: the name in the address book, the phone, and the community user (id, name, avatar)
     * when they have one.
     */
    public static class ScanResultItem implements Serializable {
        private String userId;
        private String name;
        private String avatar;
        private String contactName;
        private String phone;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
