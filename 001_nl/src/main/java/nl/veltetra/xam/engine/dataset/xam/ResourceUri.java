package nl.veltetra.xam.engine.dataset.xam;

/**
 * Splits a path of alternating name and id segments into the last resource and its parent.
 */
public class ResourceUri {
  private String iPath;
  private String iResourceName = null;
  private String iParentResourceName = null;
  private Integer iResourceId = null;
  private Integer iParentId = null;

  public ResourceUri(String pPath) {
    iPath = pPath;
    parse();
  }

  /**
   * Shred the URI
   */
  private void parse() {
    // The first segment is skipped; it is empty for a leading "/". After it, odd positions are
    // names and even positions are numeric ids. Example: "/a/1/b/2" gives parent "a" with id 1 and
    // resource "b" with id 2. "/a/1/b" gives resource "b" with a null id. A non-numeric id segment
    // throws NumberFormatException.
    iResourceName = null;
    iResourceId = null;
    String[] items = iPath.split("/");
    int i = 0;
    for (String item : items) {
      if (i == 0) {
        i++;
      } else {
        if (i%2 == 1) {
          // A new name pushes the current resource and its id down to become the parent.
          iParentResourceName = iResourceName;
          iParentId = iResourceId;
          iResourceName = item;
          iResourceId = null;
        } else {
          iResourceId = Integer.parseInt(item);
        }
        i++;
      }
    }
  }

  /**
   * @return the path
   */
  public String getPath() {
    return iPath;
  }

  /**
   * @param pPath
   *          the path to set
   */
  public void setPath(String pPath) {
    this.iPath = pPath;
    parse();
  }

  @Override
  public String toString() {
    return "ResourceUri [iPath=" + iPath + ", iResourceName=" +
        iResourceName + ", iParentResourceName=" +
        iParentResourceName + ", iResourceId=" + iResourceId +
        ", iParentId=" + iParentId + "]";
  }

  /**
   * @return the iResourceName
   */
  public String getResourceName() {
    return iResourceName;
  }

  /**
   * @param pResourceName the iResourceName to set
   */
  public void setResourceName(String pResourceName) {
    iResourceName = pResourceName;
  }

  /**
   * @return the iParentResourceName
   */
  public String getParentResourceName() {
    return iParentResourceName;
  }

  /**
   * @param pParentResourceName the iParentResourceName to set
   */
  public void setParentResourceName(String pParentResourceName) {
    iParentResourceName = pParentResourceName;
  }

  /**
   * @return the iResourceId
   */
  public Integer getResourceId() {
    return iResourceId;
  }

  /**
   * @param pResourceId the iResourceId to set
   */
  public void setResourceId(int pResourceId) {
    iResourceId = pResourceId;
  }

  /**
   * @return the iParentId
   */
  public Integer getParentId() {
    return iParentId;
  }

  /**
   * @param pParentId the iParentId to set
   */
  public void setParentId(int pParentId) {
    iParentId = pParentId;
  }
}
