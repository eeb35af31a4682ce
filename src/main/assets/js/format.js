/* The news article page (qichetoutiao): what the app calls on the page. */
function setFontSize(size) {
    document.body.className = 'font-' + size;
}
function setMainClass(name) {
    document.getElementById('main').className = name;
}
function images() {
    return document.getElementById('main').getElementsByTagName('img');
}
function setOnClick() {
    var list = images();
    var types = [];
    for (var i = 0; i < list.length; i++) {
        list[i].setAttribute('data-index', '' + i);
        list[i].onclick = function () {
            window.IMAGE.operateImage(this.getAttribute('data-index'));
        };
        types.push(list[i].getAttribute('data-type') || 'image');
    }
    window.IMAGE.setDataType(types);
}
function replaceImage(index, path) {
    var img = images()[parseInt(index)];
    if (img) {
        img.src = 'file://' + path;
    }
}
function setMediaClass(index, name) {
    var img = images()[parseInt(index)];
    if (img) {
        img.className = name;
    }
}
function addDownloadGuide() {
    var guide = document.createElement('div');
    guide.className = 'download-guide';
    guide.innerHTML = '下载汽车头条，阅读更多精彩内容';
    document.body.appendChild(guide);
}
