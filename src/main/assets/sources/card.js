// What the card pages (concept summary, question, previous-year question) share.
// The app passes the card's HTML as Base64 of its UTF-8 bytes.
function decodeContent(base64) {
    return decodeURIComponent(escape(window.atob(base64)));
}
// The app passes "false" when the card has no source link.
function showSource(link) {
    var source = document.getElementById('source');
    if (link && link !== 'false') {
        source.href = link;
        source.textContent = 'Source';
        source.style.display = 'block';
    } else {
        source.style.display = 'none';
    }
}
